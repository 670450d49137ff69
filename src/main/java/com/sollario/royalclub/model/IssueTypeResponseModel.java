package com.sollario.royalclub.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getIssueType: the issue types a ticket can be raised under.
 */
public class IssueTypeResponseModel extends ApiResponseModel {

	@SerializedName("records")
	private List<IssueRecordsItem> records;

	public List<IssueRecordsItem> getRecords(){
		return records;
	}

	public static class IssueRecordsItem{

		@SerializedName("id")
		private String id;

		@SerializedName("title")
		private String title;

		public String getId(){
			return id;
		}

		public String getTitle(){
			return title;
		}
	}
}
