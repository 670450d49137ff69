package com.sollario.royalclub.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getMembershipRemainingDays. Readers use the first record: the days left this year and the
 * two texts shown for a quota with days left (remain) or none (title).
 */
public class DaysLeftResponseModel extends ApiResponseModel {

	@SerializedName("records")
	private List<RecordsItem> records;

	public List<RecordsItem> getRecords(){
		return records;
	}

	public static class RecordsItem{

		@SerializedName("day")
		private int day;

		@SerializedName("remain")
		private String remain;

		@SerializedName("title")
		private String title;

		public int getDay(){
			return day;
		}

		public String getRemain(){
			return remain;
		}

		public String getTitle(){
			return title;
		}
	}
}
