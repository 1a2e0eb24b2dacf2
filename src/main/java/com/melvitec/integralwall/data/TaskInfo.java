/*
 * Serializable task entry with id, name, type, URL, icon, description, reward, status and tag, all
 * stored as strings. Reward and status are text too, so any numeric or state check needs the
 * caller to parse or compare strings.
 */
package com.melvitec.integralwall.data;

import java.io.Serializable;

public class TaskInfo implements Serializable {

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	/**
	 * Returns the raw type text. TaskType in this package declares task-type names as strings, and
	 * because these are String objects, comparing them needs equals rather than ==.
	 */
	public String getTaskType() {
		return taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public String getTaskUrl() {
		return taskUrl;
	}

	public void setTaskUrl(String taskUrl) {
		this.taskUrl = taskUrl;
	}

	private String taskId;
	private String taskName;
	private String taskType;
	private String taskUrl;
	private String taskIcon;
	private String taskDesc;
	private String taskReward;
	private String taskStatus;
	private String taskTag;

	public String getTaskDesc() {
		return taskDesc;
	}

	public void setTaskIcon(String taskIcon) {
		this.taskIcon = taskIcon;
	}

	public String getTaskReward() {
		return taskReward;
	}

	public void setTaskDesc(String taskDesc) {
		this.taskDesc = taskDesc;
	}

	public String getTaskStatus() {
		return taskStatus;
	}

	public void setTaskReward(String taskReward) {
		this.taskReward = taskReward;
	}

	public String getTaskTag() {
		return taskTag;
	}

	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}

	public void setTaskTag(String taskTag) {
		this.taskTag = taskTag;
	}
}
