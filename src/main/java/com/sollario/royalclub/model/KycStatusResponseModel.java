package com.sollario.royalclub.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of KycStatus. Here "message" is not a text but the list of KYC records; readers use its
 * first element.
 */
public class KycStatusResponseModel{

	@SerializedName("message")
	private List<MessageItem> message;

	@SerializedName("status")
	private boolean status;

	public List<MessageItem> getMessage(){
		return message;
	}

	public boolean isStatus(){
		return status;
	}
}
