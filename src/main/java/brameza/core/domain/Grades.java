/*
 * Plain bean of six String fields, each written through its setter; xh and xf have no getter here,
 * so only xn, xq, kcmc and cj can be read back.
 */
package brameza.core.domain;

/**
 * 成绩：学年、学期、学号、课程名称、学分、成绩
 */
public class Grades {
	private String xn;
	private String xq;
	private String xh;
	private String kcmc;
	private String xf;
	private String cj;

	public String getXn() {
		return xn;
	}
	public void setXn(String xn) {
		this.xn = xn;
	}
	public String getXq() {
		return xq;
	}
	public void setXq(String xq) {
		this.xq = xq;
	}
	public void setXh(String xh) {
		this.xh = xh;
	}
	public String getKcmc() {
		return kcmc;
	}
	public void setKcmc(String kcmc) {
		this.kcmc = kcmc;
	}
	public void setXf(String xf) {
		this.xf = xf;
	}
	public String getCj() {
		return cj;
	}
	public void setCj(String cj) {
		this.cj = cj;
	}
}
