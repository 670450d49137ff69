package com.sollario.royalclub.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a user's KYC status; its message is the status text, such as "not submitted".
 */
public class KycstatusItem{

	@SerializedName("message")
	private String message;

	public String getMessage(){
		return message;
	}
}
