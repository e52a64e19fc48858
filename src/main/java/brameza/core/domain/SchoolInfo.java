/*
 * Holds five strings that describe a school: code, name, logo name, remark and server address.
 * Each is read and written directly with no checks.
 */
package brameza.core.domain;

public class SchoolInfo {
	private String SchoolCode;// 学校编码
	private String SchoolName;// 学校名称
	private String LogoName;// 学校logo
	private String Remark;// Remark描述(存放学校简称)
	/**
	 * ServerIP is plain text with no format check; whatever is set comes back unchanged.
	 */
	private String ServerIP;// 服务器IP地址(存放域名不带文件夹)

	public String getLogoName() {
		return LogoName;
	}

	public String getRemark() {
		return Remark;
	}

	public String getSchoolCode() {
		return SchoolCode;
	}

	public String getSchoolName() {
		return SchoolName;
	}

	public String getServerIP() {
		return ServerIP;
	}

	public void setLogoName(String logoName) {
		LogoName = logoName;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public void setSchoolCode(String schoolCode) {
		SchoolCode = schoolCode;
	}

	public void setSchoolName(String schoolName) {
		SchoolName = schoolName;
	}

	public void setServerIP(String serverIP) {
		ServerIP = serverIP;
	}
}
