/*
 * Holds one record of a JSON payload as Gson maps it, with each private field bound to its JSON
 * key by @SerializedName. Gson writes the fields directly by reflection when parsing, so the
 * public setters and getters serve application code and play no part in decoding. Every value
 * stays as raw text except updatedAt and deletedAt, which are typed Object and take whatever JSON
 * value arrives. Many keys come twice, once plain and once with a coap_ prefix, and each form has
 * its own field. toString prints all fields for logging.
 */
package com.sollario.royalclub.model;

import com.google.gson.annotations.SerializedName;

/**
 * Has only the implicit no-argument constructor, which Gson uses to create it, so any key a
 * response leaves out keeps its field at null.
 */
public class MessageItem{

	/**
	 * Gson matches on the annotation string, not on the Java name. A field may be renamed freely
	 * while the string is kept, but editing the string means that key goes unread and the field
	 * stays null, with no error.
	 */
	@SerializedName("voter_number")
	private String voterNumber;

	@SerializedName("file_path")
	private String filePath;

	@SerializedName("coap_pancard_number")
	private String coapPancardNumber;

	@SerializedName("firstname")
	private String firstname;

	/**
	 * This key has no underscore, unlike its neighbour file_path, and must be written exactly as
	 * the JSON spells it.
	 */
	@SerializedName("kcapfilepath")
	private String kcapfilepath;

	@SerializedName("aadhar_front")
	private String aadharFront;

	@SerializedName("coap_password_front")
	private String coapPasswordFront;

	/**
	 * Timestamps are kept as the text received, and nothing here parses or checks the format, so
	 * sorting or comparing dates needs explicit parsing by the caller.
	 */
	@SerializedName("created_at")
	private String createdAt;

	@SerializedName("coap_driving_number")
	private String coapDrivingNumber;

	@SerializedName("aadhar_back")
	private String aadharBack;

	@SerializedName("coap_aadhar_number")
	private String coapAadharNumber;

	/**
	 * Typed Object, so Gson stores whatever the JSON holds: null for a JSON null, a String for
	 * text, a Double for any number (5 becomes 5.0), and a map or list for nested values. Check
	 * the runtime type before casting.
	 */
	@SerializedName("updated_at")
	private Object updatedAt;

	@SerializedName("coap_aadhar_front")
	private String coapAadharFront;

	@SerializedName("coap_drivingpic")
	private String coapDrivingpic;

	@SerializedName("coap_voter_number")
	private String coapVoterNumber;

	/**
	 * A String field still accepts a bare JSON number or boolean and stores its text, so 42
	 * becomes "42". A JSON object or array here makes Gson throw JsonSyntaxException, and the
	 * whole parse fails.
	 */
	@SerializedName("id")
	private String id;

	@SerializedName("coap_aadhar_back")
	private String coapAadharBack;

	@SerializedName("coap_password_back")
	private String coapPasswordBack;

	@SerializedName("voter_front")
	private String voterFront;

	@SerializedName("coap_passport_number")
	private String coapPassportNumber;

	@SerializedName("passport_back")
	private String passportBack;

	@SerializedName("pancard_number")
	private String pancardNumber;

	@SerializedName("pancardpic")
	private String pancardpic;

	@SerializedName("driving_number")
	private String drivingNumber;

	@SerializedName("voter_back")
	private String voterBack;

	@SerializedName("coap_voter_front")
	private String coapVoterFront;

	@SerializedName("drivingpic")
	private String drivingpic;

	/**
	 * Shares the Object typing of updatedAt; a stored null cannot tell an explicit JSON null from
	 * a missing key.
	 */
	@SerializedName("deleted_at")
	private Object deletedAt;

	@SerializedName("aadhar_number")
	private String aadharNumber;

	@SerializedName("lastname")
	private String lastname;

	@SerializedName("passport_front")
	private String passportFront;

	/**
	 * Held as text, not a number, so matching it against a numeric id needs explicit conversion on
	 * one side.
	 */
	@SerializedName("user_id")
	private String userId;

	@SerializedName("passport_number")
	private String passportNumber;

	@SerializedName("coap_voter_back")
	private String coapVoterBack;

	@SerializedName("coap_pancardpic")
	private String coapPancardpic;

	/**
	 * A String here, while the response wrappers use a boolean status, so a JSON true arrives as
	 * the text "true" and must be compared as a string.
	 */
	@SerializedName("status")
	private String status;

	/**
	 * Setters only assign. Because Gson bypasses them, any check or side effect added here will
	 * not run for values read from JSON.
	 */
	public void setVoterNumber(String voterNumber){
		this.voterNumber = voterNumber;
	}

	public String getVoterNumber(){
		return voterNumber;
	}

	public void setFilePath(String filePath){
		this.filePath = filePath;
	}

	public String getFilePath(){
		return filePath;
	}

	public void setCoapPancardNumber(String coapPancardNumber){
		this.coapPancardNumber = coapPancardNumber;
	}

	public String getCoapPancardNumber(){
		return coapPancardNumber;
	}

	public void setFirstname(String firstname){
		this.firstname = firstname;
	}

	public String getFirstname(){
		return firstname;
	}

	public void setKcapfilepath(String kcapfilepath){
		this.kcapfilepath = kcapfilepath;
	}

	public String getKcapfilepath(){
		return kcapfilepath;
	}

	public void setAadharFront(String aadharFront){
		this.aadharFront = aadharFront;
	}

	public String getAadharFront(){
		return aadharFront;
	}

	public void setCoapPasswordFront(String coapPasswordFront){
		this.coapPasswordFront = coapPasswordFront;
	}

	public String getCoapPasswordFront(){
		return coapPasswordFront;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setCoapDrivingNumber(String coapDrivingNumber){
		this.coapDrivingNumber = coapDrivingNumber;
	}

	public String getCoapDrivingNumber(){
		return coapDrivingNumber;
	}

	public void setAadharBack(String aadharBack){
		this.aadharBack = aadharBack;
	}

	public String getAadharBack(){
		return aadharBack;
	}

	public void setCoapAadharNumber(String coapAadharNumber){
		this.coapAadharNumber = coapAadharNumber;
	}

	public String getCoapAadharNumber(){
		return coapAadharNumber;
	}

	/**
	 * Stores any object; if the record is later written out with Gson, the runtime type of the
	 * value decides its JSON form.
	 */
	public void setUpdatedAt(Object updatedAt){
		this.updatedAt = updatedAt;
	}

	public Object getUpdatedAt(){
		return updatedAt;
	}

	public void setCoapAadharFront(String coapAadharFront){
		this.coapAadharFront = coapAadharFront;
	}

	public String getCoapAadharFront(){
		return coapAadharFront;
	}

	public void setCoapDrivingpic(String coapDrivingpic){
		this.coapDrivingpic = coapDrivingpic;
	}

	public String getCoapDrivingpic(){
		return coapDrivingpic;
	}

	public void setCoapVoterNumber(String coapVoterNumber){
		this.coapVoterNumber = coapVoterNumber;
	}

	public String getCoapVoterNumber(){
		return coapVoterNumber;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setCoapAadharBack(String coapAadharBack){
		this.coapAadharBack = coapAadharBack;
	}

	public String getCoapAadharBack(){
		return coapAadharBack;
	}

	public void setCoapPasswordBack(String coapPasswordBack){
		this.coapPasswordBack = coapPasswordBack;
	}

	public String getCoapPasswordBack(){
		return coapPasswordBack;
	}

	public void setVoterFront(String voterFront){
		this.voterFront = voterFront;
	}

	public String getVoterFront(){
		return voterFront;
	}

	public void setCoapPassportNumber(String coapPassportNumber){
		this.coapPassportNumber = coapPassportNumber;
	}

	public String getCoapPassportNumber(){
		return coapPassportNumber;
	}

	public void setPassportBack(String passportBack){
		this.passportBack = passportBack;
	}

	public String getPassportBack(){
		return passportBack;
	}

	public void setPancardNumber(String pancardNumber){
		this.pancardNumber = pancardNumber;
	}

	public String getPancardNumber(){
		return pancardNumber;
	}

	public void setPancardpic(String pancardpic){
		this.pancardpic = pancardpic;
	}

	public String getPancardpic(){
		return pancardpic;
	}

	public void setDrivingNumber(String drivingNumber){
		this.drivingNumber = drivingNumber;
	}

	public String getDrivingNumber(){
		return drivingNumber;
	}

	public void setVoterBack(String voterBack){
		this.voterBack = voterBack;
	}

	public String getVoterBack(){
		return voterBack;
	}

	public void setCoapVoterFront(String coapVoterFront){
		this.coapVoterFront = coapVoterFront;
	}

	public String getCoapVoterFront(){
		return coapVoterFront;
	}

	public void setDrivingpic(String drivingpic){
		this.drivingpic = drivingpic;
	}

	public String getDrivingpic(){
		return drivingpic;
	}

	public void setDeletedAt(Object deletedAt){
		this.deletedAt = deletedAt;
	}

	/**
	 * Returns the stored object itself, so a Gson map or list held here is shared with the caller,
	 * and edits through it change this record.
	 */
	public Object getDeletedAt(){
		return deletedAt;
	}

	public void setAadharNumber(String aadharNumber){
		this.aadharNumber = aadharNumber;
	}

	public String getAadharNumber(){
		return aadharNumber;
	}

	public void setLastname(String lastname){
		this.lastname = lastname;
	}

	public String getLastname(){
		return lastname;
	}

	public void setPassportFront(String passportFront){
		this.passportFront = passportFront;
	}

	public String getPassportFront(){
		return passportFront;
	}

	public void setUserId(String userId){
		this.userId = userId;
	}

	public String getUserId(){
		return userId;
	}

	public void setPassportNumber(String passportNumber){
		this.passportNumber = passportNumber;
	}

	public String getPassportNumber(){
		return passportNumber;
	}

	public void setCoapVoterBack(String coapVoterBack){
		this.coapVoterBack = coapVoterBack;
	}

	public String getCoapVoterBack(){
		return coapVoterBack;
	}

	public void setCoapPancardpic(String coapPancardpic){
		this.coapPancardpic = coapPancardpic;
	}

	public String getCoapPancardpic(){
		return coapPancardpic;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	/**
	 * Joins every field in declaration order under its JSON key name, each value wrapped in single
	 * quotes. A null prints as 'null', so a missing value and the literal text null look alike.
	 * The Object fields print through their own toString, such as 5.0 for a number.
	 */
	@Override
 	public String toString(){
		return 
			"MessageItem{" + 
			"voter_number = '" + voterNumber + '\'' + 
			",file_path = '" + filePath + '\'' + 
			",coap_pancard_number = '" + coapPancardNumber + '\'' + 
			",firstname = '" + firstname + '\'' + 
			",kcapfilepath = '" + kcapfilepath + '\'' + 
			",aadhar_front = '" + aadharFront + '\'' + 
			",coap_password_front = '" + coapPasswordFront + '\'' + 
			",created_at = '" + createdAt + '\'' + 
			",coap_driving_number = '" + coapDrivingNumber + '\'' + 
			",aadhar_back = '" + aadharBack + '\'' + 
			",coap_aadhar_number = '" + coapAadharNumber + '\'' + 
			",updated_at = '" + updatedAt + '\'' + 
			",coap_aadhar_front = '" + coapAadharFront + '\'' + 
			",coap_drivingpic = '" + coapDrivingpic + '\'' + 
			",coap_voter_number = '" + coapVoterNumber + '\'' + 
			",id = '" + id + '\'' + 
			",coap_aadhar_back = '" + coapAadharBack + '\'' + 
			",coap_password_back = '" + coapPasswordBack + '\'' + 
			",voter_front = '" + voterFront + '\'' + 
			",coap_passport_number = '" + coapPassportNumber + '\'' + 
			",passport_back = '" + passportBack + '\'' + 
			",pancard_number = '" + pancardNumber + '\'' + 
			",pancardpic = '" + pancardpic + '\'' + 
			",driving_number = '" + drivingNumber + '\'' + 
			",voter_back = '" + voterBack + '\'' + 
			",coap_voter_front = '" + coapVoterFront + '\'' + 
			",drivingpic = '" + drivingpic + '\'' + 
			",deleted_at = '" + deletedAt + '\'' + 
			",aadhar_number = '" + aadharNumber + '\'' + 
			",lastname = '" + lastname + '\'' + 
			",passport_front = '" + passportFront + '\'' + 
			",user_id = '" + userId + '\'' + 
			",passport_number = '" + passportNumber + '\'' + 
			",coap_voter_back = '" + coapVoterBack + '\'' + 
			",coap_pancardpic = '" + coapPancardpic + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
