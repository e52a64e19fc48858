/*
 * Holds the fields that describe an app update: a name, a remark, version strings, a download
 * address, a file size, a forced-upgrade flag and an int FunVesion, each behind a plain getter and
 * setter. Only setVesionName changes its input. getName and setName override BaseModel so they
 * read and write this class's own Name field.
 */
package brameza.core.domain;

/**
 * 功能：更新版本信息实体类
 */
public class UpdateVesionInfo extends BaseModel{
	private String Name;
	private String Remark;
	private String Vesion;
	private String ServerUrl;//下载地址
	private String VesionName;
	private Long	 Size;//文件大小
	private Boolean IsMustUpgrade;//是否强制更新
	private int FunVesion;
	public int getFunVesion() {
		return FunVesion;
	}
	public void setFunVesion(int funVesion) {
		FunVesion = funVesion;
	}
	public Boolean getIsMustUpgrade() {
		return IsMustUpgrade;
	}
	public void setIsMustUpgrade(Boolean isMustUpgrade) {
		IsMustUpgrade = isMustUpgrade;
	}
	public Long getSize() {
		return Size;
	}
	public void setSize(Long size) {
		Size = size;
	}
	@Override
	public String getName() {
		return Name;
	}
	@Override
	public void setName(String name) {
		Name = name;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public String getVesion() {
		return Vesion;
	}
	public void setVesion(String vesion) {
		Vesion = vesion;
	}
	public String getServerUrl() {
		return ServerUrl;
	}
	public void setServerUrl(String serverUrl) {
		ServerUrl = serverUrl;
	}
	public String getVesionName() {
		return VesionName;
	}

	/**
	 * 功能：版本名为空时默认为"1"
	 * @param vesionName
	 */
	public void setVesionName(String vesionName) {
		// Only null is replaced. An empty string is stored as given, and the field stays null
		// until this setter is called.
		if(vesionName==null)
		{
			this.VesionName = "1";
		}
		else
		{
			this.VesionName = vesionName;
		}
	}
}
