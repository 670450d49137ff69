/*
 * Holds a JSON reply that Gson fills through four keys, with "records" decoded as a list of
 * HotelItemRecords; toString prints all four fields.
 */
package com.sollario.royalclub.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotelDetailsResponse{

	@SerializedName("records")
	private List<HotelItemRecords> records;

	@SerializedName("message")
	private String message;

	/**
	 * Primitive booleans, so a missing or null key leaves false, the same as an explicit false
	 * from the JSON.
	 */
	@SerializedName("status")
	private boolean status;

	@SerializedName("authentication")
	private boolean authentication;

	public void setRecords(List<HotelItemRecords> records){
		this.records = records;
	}

	public List<HotelItemRecords> getRecords(){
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
		// Each value sits in single quotes, so a null field prints as 'null'; records prints
		// through the list's own toString.
		return 
			"HotelDetailsResponse{" + 
			"records = '" + records + '\'' + 
			",message = '" + message + '\'' + 
			",status = '" + status + '\'' + 
			",authentication = '" + authentication + '\'' + 
			"}";
		}
}
