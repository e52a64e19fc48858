/*
 * Holds a package name, a label, an int skinType and a Drawable pic for one plugin entry. The
 * setters replace each field directly, and reset clears only the two string fields.
 */
package brameza.core.domain;

import android.graphics.drawable.Drawable;

public class PluginBean {
	private String packageName;
	private String label;
	/** 皮肤类型 */
	private int skinType;
	private Drawable pic;

	public String getLabel() {
		return label;
	}

	public String getPackageName() {
		return packageName;
	}

	public Drawable getPic() {
		return pic;
	}

	public int getSkinType() {
		return skinType;
	}

	/**
	 * Clears label and packageName but leaves skinType and pic as they were, so a reused bean
	 * keeps its old drawable. The null checks only skip a redundant write.
	 */
	public void reset() {
		if (label != null) {
			label = null;
		}
		if (packageName != null) {
			packageName = null;
		}
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setPic(Drawable pic) {
		this.pic = pic;
	}

	public void setSkinType(int skinType) {
		this.skinType = skinType;
	}
}
