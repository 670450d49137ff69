/*
 * Wraps a list response: Gson fills records with NotyRecord entries and reads message, status and
 * authentication alongside them. The two flags are primitives, so a missing key or a JSON null
 * leaves them false rather than null.
 */
package com.sollario.royalclub.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationResponseModel{

	@SerializedName("records")
	private List<NotyRecord> records;

	@SerializedName("message")
	private String message;

	@SerializedName("status")
	private boolean status;

	@SerializedName("authentication")
	private boolean authentication;

	public void setRecords(List<NotyRecord> records){
		this.records = records;
	}

	/**
	 * Returns the list Gson built, not a copy; it is null when the records key is absent, so check
	 * it before iterating.
	 */
	public List<NotyRecord> getRecords(){
		return records;
	}

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setStatus(boolean status){
		this.status = status;
	}

	public boolean isStatus(){
		return status;
	}

	public void setAuthentication(boolean authentication){
		this.authentication = authentication;
	}

	public boolean isAuthentication(){
		return authentication;
	}

	@Override
 	public String toString(){
		return 
			"NotificationResponseModel{" + 
			"records = '" + records + '\'' + 
			",message = '" + message + '\'' + 
			",status = '" + status + '\'' + 
			",authentication = '" + authentication + '\'' + 
			"}";
		}
}
