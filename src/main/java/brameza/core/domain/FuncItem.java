/*
 * Binds an integer flag to a Class object. The constructor sets both, and the setters can replace
 * either later.
 */
package brameza.core.domain;

/**
 *@Class describe 功能项
 */
public class FuncItem
{
	/**
	 * 标记
	 */
	private int intFuncFlag;
	
	/**
	 * 类
	 */
	private Class clazz;
	
    /**
     * Neither argument is checked, so clazz may be stored as null.
     */
    public FuncItem(int intFuncFlag, Class clazz)
    {
        this.intFuncFlag = intFuncFlag;
        this.clazz = clazz;
    }

	public Class getClazz() {
		return clazz;
	}

	public int getIntFuncFlag() {
		return intFuncFlag;
	}

	public void setClazz(Class clazz) {
		this.clazz = clazz;
	}

	public void setIntFuncFlag(int intFuncFlag) {
		this.intFuncFlag = intFuncFlag;
	}
}
