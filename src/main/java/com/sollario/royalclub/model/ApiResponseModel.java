package com.sollario.royalclub.model;

/**
 * The plain reply envelope: status, message and authentication, read as primitives. The fields are
 * those of ChangePassResponse, so a missing flag reads as false here.
 */
public class ApiResponseModel extends ChangePassResponse {

	public boolean isStatus(){
		return Boolean.TRUE.equals(getStatus());
	}

	public boolean isAuthentication(){
		return Boolean.TRUE.equals(getAuthentication());
	}
}
