package com.sollario.royalclub.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of login and forgotPassword: the envelope, the session token and the user's records.
 */
public class LoginResponseModel extends ApiResponseModel {

	@SerializedName("token")
	private String token;

	@SerializedName("records")
	private List<UserRecordsItem> records;

	public String getToken(){
		return token;
	}

	public List<UserRecordsItem> getRecords(){
		return records;
	}
}
