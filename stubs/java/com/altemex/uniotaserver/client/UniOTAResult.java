// Stand-in for com.altemex.uniotaserver.client.UniOTAResult of the OTA update client: the reply of
// a version check (the server's JSON) or of a download task.
package com.altemex.uniotaserver.client;

public class UniOTAResult {

    public static class Info {
        private final String json;

        Info(String json) {
            this.json = json;
        }

        public String toJsonString() {
            return json;
        }
    }

    private final Info versionInfoResult;
    private final Info taskInfoResult;

    UniOTAResult(Info versionInfoResult, Info taskInfoResult) {
        this.versionInfoResult = versionInfoResult;
        this.taskInfoResult = taskInfoResult;
    }

    public Info getVersionInfoResult() {
        return versionInfoResult;
    }

    public Info getTaskInfoResult() {
        return taskInfoResult;
    }
}
