/*
 * Decides whether a node's captured data differs from its earlier state, one method per node kind.
 * Each method combines list checks through isListChanged with string equality, and the answer is
 * true as soon as any part differs. The string arguments must be non-null, because equals is
 * called on oldValue.
 */
package com.mitaren.armeeting.flow.common;

import com.mitaren.armeeting.flow.bean.FlowNodeBean;

import java.util.List;

public class NodeDataChangeUtil {

    /**
     * @return true 集合对象发生改变，否则为false
     */
    public static <T extends Comparable<T>> boolean isListChanged(List<T> oldList, List<T> newList) {
        if(oldList == null && newList == null) {
            return false;
        }
        if(oldList != null && newList != null) {
            if(oldList.size() != newList.size()) {
                return true;
            }
            return !oldList.equals(newList);
        }
        // 两个列表有一个为空,直接判断为改变
        return true;
    }

    /**
     * True if the props, the values or the single value differ. A null oldValue throws
     * NullPointerException.
     */
    public static boolean isSingleNodeDataChanged (List<String> oldProps, List<String> newProps,
                                                          List<String> oldValues, List<String> newValues,
                                                          String oldValue, String newValue) {
        return isListChanged(oldProps, newProps)
                || isListChanged(oldValues, newValues)
                || !oldValue.equals(newValue);
    }

    /**
     * Uses the same test as the single-option check, applied to custom template nodes.
     */
    public static boolean isCustomNodeDataChanged (List<String> oldProps, List<String> newProps,
                                                          List<String> oldValues, List<String> newValues,
                                                          String oldValue, String newValue) {
        return isListChanged(oldProps, newProps)
                || isListChanged(oldValues, newValues)
                || !oldValue.equals(newValue);
    }

    /**
     * Compares only the two list pairs, since this kind has no single value.
     */
    public static boolean isGuideNodeDataChanged (List<String> oldProps, List<String> newProps,
                                                        List<String> oldValues, List<String> newValues) {
        return isListChanged(oldProps, newProps)
                || isListChanged(oldValues, newValues);
    }

    /**
     * Applies the single-value test to number input.
     */
    public static boolean isNumberNodeDataChanged(List<String> oldProps, List<String> newProps,
                                                         List<String> oldValues, List<String> newValues,
                                                         String oldValue, String newValue) {
        return isListChanged(oldProps, newProps)
                || isListChanged(oldValues, newValues)
                || !oldValue.equals(newValue);
    }

    /**
     * Compares only the scanned value; oldValue must be non-null.
     */
    public static boolean isSignNodeDataChanged (String oldValue, String newValue) {
        return !oldValue.equals(newValue);
    }

    /**
     * Compares check results with isListChanged, so the element equals method applies, not
     * compareTo.
     */
    public static boolean isSafeNodeDataChanged(List<FlowNodeBean.Data.WorkflowNodeInstanceVal.NodeDetectionResult.CheckResultBean> oldResults,
                                                List<FlowNodeBean.Data.WorkflowNodeInstanceVal.NodeDetectionResult.CheckResultBean> newResults) {
        return isListChanged(oldResults, newResults);
    }

    /**
     * Also compares the batch item lists, after the props and values.
     */
    public static boolean isMultiOptNodeDataChanged(List<String> oldProps, List<String> newProps,
                                                    List<String> oldValues, List<String> newValues,
                                                           List<FlowNodeBean.Data.WorkflowNodeInstanceVal.NodeDetectionResult.Item> oldItems,
                                                           List<FlowNodeBean.Data.WorkflowNodeInstanceVal.NodeDetectionResult.Item> newItems) {
        return isListChanged(oldProps, newProps)
                || isListChanged(oldValues, newValues)
                || isListChanged(oldItems, newItems);
    }
}
