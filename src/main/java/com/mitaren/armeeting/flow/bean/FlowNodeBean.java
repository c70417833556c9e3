/*
 * Models one flow node response: a status code and message, paging counters, and a data block that
 * nests the node's runtime instance, its definition and the workflow instance it belongs to. The
 * definition's form data describes what the node asks for (options, files, location, AR models,
 * number range), while the detection result holds what was entered or captured. The two Comparable
 * element types supply the orderings used elsewhere when lists of results are compared. Every
 * field is public and mutable, with no validation.
 */
package com.mitaren.armeeting.flow.bean;

import java.io.Serializable;
import java.util.List;

public class FlowNodeBean {

    public int code;

    public String msg;
    public String count;
    public String totalCount;
    public String currentPage;
    public String pageSum;

    public Data data;

    public static class Data {

        public String taskNum;
        public String nodeInstanceId;
        public String nodeInstanceStatus;

        /**
         * The node instance carries its own workflowReNode as well, so a definition can appear at
         * two levels of this structure.
         */
        public WorkflowNodeInstanceVal workflowNodeInstanceVal;
        public WorkflowReNode workflowReNode;
        public WorkflowInstanceVal workflowInstanceVal;

        /**
         * workflowNodeInstanceVal 节点实例结构
         */
        public static class WorkflowNodeInstanceVal {
            public String nodeInstanceId;
            public String isModified;
            public String isRollback;
            public String selectId;
            public String status;
            public String taskOrderNumber;

            public NodeDetectionResult nodeDetectionResult;

            public WorkflowReNode workflowReNode;

            /**
             * nodeDetectionResult　节点实例执行结果
             */
            public static class NodeDetectionResult {
                /**
                 * Starts as an empty string rather than null, so string calls on a fresh result do
                 * not throw unless null is assigned later.
                 */
                public String input = "";
                public String imgPath;
                public String workflowId;
                public String nodeId;
                public Integer orderNumber;
                public String selectId;
                public String status;
                /**
                 * Empty by default for the same reason as input.
                 */
                public String mediaPath = "";
                public String locationName;

                public List<String> imagePath;

                public List<String> videoPath;

                public List<CheckResultBean> checkResults;

                public List<Item> batchNodeInfoList;

                /**
                 * A batch entry whose natural order looks only at input and then status. id and
                 * subOrderNumber play no part in it.
                 */
                public static class Item implements Comparable<Item>{
                    public String id;
                    public String input;
                    public String status;
                    public int subOrderNumber;

                    public Item(String id, String input, String status) {
                        this.id = id;
                        this.input = input;
                        this.status = status;
                    }

                    @Override
                    public int compareTo(Item o) {
                        // Strings compare lexicographically: input "a" against "b" gives a
                        // negative result. Equal inputs fall through to the status comparison, and
                        // a null input or status throws NullPointerException.
                        int c = this.input.compareTo(o.input);
                        return c != 0 ? c : this.status.compareTo(o.status);
                    }
                }

                /**
                 * A check result paired with its image. The comparison looks at checkResult and
                 * imagePath but never at checkStatus.
                 */
                public static class CheckResultBean implements Comparable<CheckResultBean> {
                    public boolean checkStatus;
                    public String checkResult;
                    public String imagePath;

                    public CheckResultBean(boolean checkStatus, String checkResult, String imagePath) {
                        this.checkStatus = checkStatus;
                        this.checkResult = checkResult;
                        this.imagePath = imagePath;
                    }

                    @Override
                    public int compareTo(CheckResultBean o) {
                        // Gives 0 only when both checkResult and imagePath are equal and -1 in
                        // every other case, even with the arguments swapped. It therefore marks
                        // sameness but defines no order, and a null field throws
                        // NullPointerException.
                        return (this.checkResult.compareTo(o.checkResult) == 0
                                && this.imagePath.compareTo(o.imagePath) == 0) ? 0 : -1;
                    }
                }
            }
        }

        /**
         * 流程节点结构
         */
        public static class WorkflowReNode {

            public String enableRemoteAssistance;
            /**
             * Empty by default, so the description is non-null unless it is set to null.
             */
            public String description = "";
            public long id;
            public String nodeId;
            public String nodeName;
            public String nodeType;
            public String title;
            public String workflowDefinitionId;
            public String context;
            public String createdDate;
            public String createdId;
            public String filePath;

            public FormData formData;

            public static class FormData {

                public boolean wearClothes;
                public boolean wearHat;
                public boolean replay;
                public boolean photograph;
                public boolean twinDataSync;
                public boolean forceReCheck;

                public String radioType;
                public String type;
                public String relevanceTwinName;
                public String relevanceTwinCase;
                public String locationDot;

                /**
                 * An int, unlike locationValue and locationDot, which are strings.
                 */
                public int locationType;
                public String locationValue;

                public String title;
                public String label;
                public String arModelId;

                public List<StatusBtn> selectConfig;
                public List<SelectData> selectData;
                public List<Content> content;
                public List<FileData> file;
                public List<LocationData> locationDotData;
                public List<LocationData> locationValueData;
                public List<ArModelData> arModelIdData;

                public NumberRange numberRange;

                public static class FileData {
                    public String type;
                    public String value;
                    public ResponseData response;

                    public static class ResponseData {
                        public String screenCapture;
                        public String mediaPath;
                    }
                }

                /**
                 * Both ends are plain ints and default to 0 when they are not set.
                 */
                public static class NumberRange {
                    public int startValue;
                    public int endValue;
                }

                public static class StatusBtn {
                    public String id;
                    public String status;
                    public String value;
                }

                public static class SelectData {
                    public String type;
                    public String label;
                    public String value;
                }

                public static class LocationData {
                    public String value;
                    public String label;
                }

                public static class Content {
                    public boolean checked;
                    /**
                     * Starts at 0; the constructor sets only checked and value, leaving id, pos,
                     * sort and selected at their defaults.
                     */
                    public int status = 0;
                    public String value;
                    public String id;

                    public int pos;
                    public int sort;
                    public boolean selected;

                    public Content(boolean checked, String value) {
                        this.checked = checked;
                        this.value = value;
                    }
                }

                /**
                 * Serializable, so instances can be written with Java serialization; it has only
                 * four String fields.
                 */
                public static class ArModelData implements Serializable {
                    public String label;
                    public String value;
                    public String imgUrl;
                    public String fileUrl;
                }
            }
        }

        public static class WorkflowInstanceVal {
            public String workflowInstanceId;
            /**
             * taskId and planId are longs, while the instance id is a String.
             */
            public long taskId;
            public String taskName;
            public long planId;
            public String planName;

        }
    }
}
