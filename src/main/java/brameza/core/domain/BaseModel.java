package brameza.core.domain;

import java.text.DateFormat;
import java.util.Date;

/**
 * 基类
 */
public class BaseModel {
    
    
	protected int ID; 
	/** _(1)Name */  
	protected String Name = ""; 
	/** _(2)CreateTime */  
	protected String CreateTime;
	
	/**
	 * The creation time is stamped once at construction, in the device's default locale and time
	 * zone, so its text format varies by device.
	 */
	public BaseModel(){
		Date date=new Date();  
       
		// This is a display string, not a sortable timestamp; anything parsing it must use the
		// same default DateFormat.
		CreateTime = DateFormat.getDateTimeInstance().format(date); 
	}
	/**
	 * 获取ID
	 * @return
	 */
	public int getID() {
		return ID;
	}
	/**
	 * 设置ID
	 * @param id
	 */
	public void setID(int id) {
		this.ID = id;
	}
	/**
	 * 获取Name
	 * @return
	 */
	public String getName() {
		return Name;
	}
	/**
	 * 设置Name
	 * @param name
	 */
	public void setName(String name) {
		this.Name = name;
	}
	/**
	 * 获取创建时间
	 * @return
	 */
	public String getCreateTime() {
		return CreateTime;
	}
	/**
	 * 设置创建时间
	 * @param createtime
	 */
	public void setCreateTime(String createtime) {
		this.CreateTime = createtime;
	}
}
