/*
 * Holds a JSON reply that Gson fills through four keys, with "records" decoded as a list of
 * MemberShipRecords; toString prints all four fields and, through the list, each record's own
 * toString.
 */
package com.sollario.royalclub.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MemberShipResponseModel{

	@SerializedName("records")
	private List<MemberShipRecords> records;

	@SerializedName("message")
	private String message;

	/**
	 * Primitive, so a missing or null key leaves false, indistinguishable from an explicit false.
	 */
	@SerializedName("status")
	private boolean status;

	@SerializedName("authentication")
	private boolean authentication;

	public void setRecords(List<MemberShipRecords> records){
		this.records = records;
	}

	/**
	 * Returns the held list itself, so edits through it change this object; null when the JSON
	 * lacked the key.
	 */
	public List<MemberShipRecords> getRecords(){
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
			"MemberShipResponseModel{" + 
			"records = '" + records + '\'' + 
			",message = '" + message + '\'' + 
			",status = '" + status + '\'' + 
			",authentication = '" + authentication + '\'' + 
			"}";
		}
}
