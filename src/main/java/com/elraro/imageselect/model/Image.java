package com.elraro.imageselect.model;

/**
 * 一个本地图片，记录了图片的路径、名字和拍摄时间
 */
public class Image {
	public String path;
	public String name;
	public long time;

	public Image(String path, String name, long time) {
		this.path = path;
		this.name = name;
		this.time = time;
	}

	/**
	 * Images match by path ignoring case; other types fall back to identity.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof Image) {
			Image other = (Image) o;
			return path != null && path.equalsIgnoreCase(other.path);
		}
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		return path == null ? 0 : path.toLowerCase().hashCode();
	}
}
