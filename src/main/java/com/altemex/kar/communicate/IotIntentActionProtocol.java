/*
 * Models an intent-action message as the base header plus a body MB. The body nests intent info
 * AI, a dialog reply DG that carries a cloud response, and a destination service DS with a service
 * status and a list of commands. When MT equals IACT, UniKarPushManagerImpl parses the raw JSON
 * into this class and forwards only the PT string of the first UNICMD entry; it reads none of the
 * other fields. Every nested type is static, so each can be instantiated without an enclosing
 * instance.
 */
package com.altemex.kar.communicate;

import java.util.List;

public class IotIntentActionProtocol extends IotBaseProtocol{
    /**
     * 消息体
     */
    private MessageBody MB;

    public MessageBody getMB() {
        return MB;
    }

    public void setMB(MessageBody MB) {
        this.MB = MB;
    }


	/**
	 * Any of its three parts may be null; the receiver checks DS and UNICMD for null before it
	 * reads them.
	 */
	public static class MessageBody {

        /**
         * 意图信息
         */
        private ActionInfo AI;

        /**
         * 云端回复信息
         */
        private Dialog DG;
        /**
         * Destination service part, the only part of the body the receiver reads, through its
         * UNICMD list.
         */
        private DstService DS;

        public ActionInfo getAI() {
            return AI;
        }

        public void setAI(ActionInfo AI) {
            this.AI = AI;
        }

        public Dialog getDG() {
            return DG;
        }

        public void setDG(Dialog DG) {
            this.DG = DG;
        }

        public DstService getDS() {
            return DS;
        }

        public void setDS(DstService DS) {
            this.DS = DS;
        }


        /**
         * Holds the two session identifiers and IT, all as plain strings with no parsing.
         */
        public static class ActionInfo {
            /**
             * vsaap生成的请求SessionID
             */
            private String SId;
            /**
             * vsaap生成的服务请求SessionID
             */
            private String SRId;

            private String IT;

            public String getSId() {
                return SId;
            }

            public void setSId(String SId) {
                this.SId = SId;
            }

            public String getSRId() {
                return SRId;
            }

            public void setSRId(String SRId) {
                this.SRId = SRId;
            }

            public String getIT() {
                return IT;
            }

            public void setIT(String IT) {
                this.IT = IT;
            }
        }

        /**
         * 云端回复消息协议
         */
        public static class Dialog {
            /**
             * advsvc生成的会话SessionID
             */
            private String DSN;

            /**
             * 云端协议转换技能动作请求返回数据
             */
            private SendToCloudResponse CRSP;

            public String getDSN() {
                return DSN;
            }

            public void setDSN(String DSN) {
                this.DSN = DSN;
            }

            public SendToCloudResponse getCRSP() {
                return CRSP;
            }

            public void setCRSP(SendToCloudResponse CRSP) {
                this.CRSP = CRSP;
            }


            /**
             * 云端协议转换技能动作请求返回数据
             */
            public static class SendToCloudResponse {
                /**
                 * All three fields are plain strings, including actionTS, so no time value is
                 * parsed here.
                 */
                private String actionRespId;
                private String actionDstSId;
                private String actionTS;

                public String getActionRespId() {
                    return actionRespId;
                }

                public void setActionRespId(String actionRespId) {
                    this.actionRespId = actionRespId;
                }

                public String getActionDstSId() {
                    return actionDstSId;
                }

                public void setActionDstSId(String actionDstSId) {
                    this.actionDstSId = actionDstSId;
                }

                public String getActionTS() {
                    return actionTS;
                }

                public void setActionTS(String actionTS) {
                    this.actionTS = actionTS;
                }
            }
        }



        /**
         * Groups the service status with the ordered list of commands for this intent.
         */
        public static class DstService {

            /**
             * 服务状态，业务相关
             */
            private ServiceStatus SS;

            /**
             * The receiver forwards PT of index 0 only and drops the whole message when this list
             * is null or empty, so later entries never reach the listener.
             */
            private List<UniCommand> UNICMD;

            public ServiceStatus getSS() {
                return SS;
            }

            public void setSS(ServiceStatus SS) {
                this.SS = SS;
            }

            public List<UniCommand> getUNICMD() {
                return UNICMD;
            }

            public void setUNICMD(List<UniCommand> UNICMD) {
                this.UNICMD = UNICMD;
            }


            /**
             * 服务协议内容
             */
            public static class UniCommand {
                /**
                 * 逗妙之语指令
                 */
                private String CP;
                /**
                 * 逗妙之语指令说明
                 */
                private String OPER;
                /**
                 * 透传指令JSON内容进行解析
                 */
                private String PT;

                public String getCP() {
                    return CP;
                }

                public void setCP(String CP) {
                    this.CP = CP;
                }

                public String getOPER() {
                    return OPER;
                }

                public void setOPER(String OPER) {
                    this.OPER = OPER;
                }

                public String getPT() {
                    return PT;
                }

                public void setPT(String PT) {
                    this.PT = PT;
                }
            }


            /**
             * 服务状态
             */
            public static class ServiceStatus {

                /**
                 * The status is kept as an unparsed string.
                 */
                private String DSTS;

                public String getDSTS() {
                    return DSTS;
                }

                public void setDSTS(String DSTS) {
                    this.DSTS = DSTS;
                }
            }

        }

    }
}
