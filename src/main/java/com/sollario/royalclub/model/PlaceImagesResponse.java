package com.sollario.royalclub.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getHotelsDetails: the images of one hotel, each with its URL.
 */
public class PlaceImagesResponse extends ApiResponseModel {

	@SerializedName("records")
	private List<PlaceImageRecordsItem> records;

	public List<PlaceImageRecordsItem> getRecords(){
		return records;
	}

	public static class PlaceImageRecordsItem{

		@SerializedName("image")
		private String image;

		public String getImage(){
			return image;
		}
	}
}
