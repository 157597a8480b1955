// Stand-in for com.altemex.uniotaserver.client.DownLoadTaskInfo of the OTA update client: a file
// to download (address, folder, name, size and MD5).
package com.altemex.uniotaserver.client;

public class DownLoadTaskInfo {
    String fileDownloadUrl;
    String saveFilePath;
    String savefileName;
    long fileSize;
    String md5;

    public void setFileDownloadUrl(String fileDownloadUrl) {
        this.fileDownloadUrl = fileDownloadUrl;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public String getSavefileName() {
        return savefileName;
    }

    public void setSavefileName(String savefileName) {
        this.savefileName = savefileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
