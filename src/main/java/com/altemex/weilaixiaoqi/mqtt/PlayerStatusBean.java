/*
 * Model wrapping a PlayerStatus under the key uploadPlayerStatus, matching the JSON shape in the
 * field comment. PlayerStatus carries an app key, a message id, a ka value, a status and a device
 * udid. Its id is preset to 1002, so a new instance already has that message id.
 */
package com.altemex.weilaixiaoqi.mqtt;

public class PlayerStatusBean  {


    /**
     * uploadPlayerStatus : {"dAppkey":"YOUR_APP_KEY","id":1002,"ka":0,"status":0,"udid":"DEVICE_UDID"}
     */

    private PlayerStatus uploadPlayerStatus;

    public PlayerStatus getUploadPlayerStatus() {
        return uploadPlayerStatus;
    }

    public void setUploadPlayerStatus(PlayerStatus uploadPlayerStatus) {
        this.uploadPlayerStatus = uploadPlayerStatus;
    }

    /**
     * Static nested class, so it can be created without a PlayerStatusBean and filled through its
     * setters before being placed on the wrapper.
     */
    public static class PlayerStatus {
        /**
         * dAppkey : YOUR_APP_KEY
         * id : 1002
         * ka : 0
         * status : 0
         * udid : DEVICE_UDID
         */

        private String dAppkey;
        /**
         * Preset so a freshly constructed status already carries id 1002; setId can override it.
         */
        private int id = 1002;
        private int ka;
        private int status;
        private String udid;

        public String getdAppkey() {
            return dAppkey;
        }

        public void setdAppkey(String dAppkey) {
            this.dAppkey = dAppkey;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getKa() {
            return ka;
        }

        public void setKa(int ka) {
            this.ka = ka;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUdid() {
            return udid;
        }

        public void setUdid(String udid) {
            this.udid = udid;
        }
    }
}
