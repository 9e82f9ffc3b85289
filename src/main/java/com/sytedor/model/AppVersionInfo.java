package com.sytedor.model;

/**
 * A technician of a service project (TechnicianCallback): releaseNote holds initNum, downloadUrl the
 * name, versionName the photo, version the id and publishDate the status ("0" = free).
 */
public class AppVersionInfo {

	private String releaseNote;
	private String downloadUrl;
	private String versionName;
	private int version;
	private String publishDate;

	public void setReleaseNote(String releaseNote) {
		this.releaseNote = releaseNote;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getVersionName() {
		return versionName;
	}

	public int getVersion() {
		return version;
	}

	public String getPublishDate() {
		return publishDate;
	}
}
