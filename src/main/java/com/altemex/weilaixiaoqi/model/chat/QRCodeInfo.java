package com.altemex.weilaixiaoqi.model.chat;

/**
 * Content of a group QR code (JSON): a version, the data type ("groupInfo") and the group.
 */
public class QRCodeInfo {

    private String version;
    private String dataType;
    private QRCodeData data;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public QRCodeData getData() {
        return data;
    }

    public void setData(QRCodeData data) {
        this.data = data;
    }

    /**
     * The group: its name (content) and id.
     */
    public static class QRCodeData {

        private String content;
        private String groupId;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }
    }
}
