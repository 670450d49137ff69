/*
 * Maps one user profile from JSON, with each field bound to its key by @SerializedName. This
 * includes a list of role strings and a list of KycstatusItem entries that Gson builds from nested
 * arrays. Values are kept as text apart from the two lists and the primitive loginStatus, which
 * reads as false when its key is missing. Gson sets fields directly, so the accessors serve only
 * application code, and toString gives a one-line dump for logging.
 */
package com.sollario.royalclub.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserRecordsItem{

	@SerializedName("address_line1")
	private String addressLine1;

	@SerializedName("firstname")
	private String firstname;

	@SerializedName("occupation")
	private String occupation;

	@SerializedName("city")
	private String city;

	/**
	 * Gson creates this list itself. An absent key leaves it null, while an empty JSON array gives
	 * an empty list, so both cases need handling.
	 */
	@SerializedName("roles")
	private List<String> roles;

	@SerializedName("applicant_code")
	private String applicantCode;

	@SerializedName("membership")
	private String membership;

	@SerializedName("avatar")
	private String avatar;

	/**
	 * The JSON key is camel-case, unlike most keys here, and must be matched exactly. A JSON null
	 * or a missing key leaves the field false, because Gson does not assign null to a primitive.
	 */
	@SerializedName("loginStatus")
	private boolean loginStatus;

	/**
	 * Bound to the key userID, whereas MessageItem and NotyRecord read a key named user_id; the
	 * annotation string must follow the key this response uses.
	 */
	@SerializedName("userID")
	private String userID;

	@SerializedName("lastname")
	private String lastname;

	@SerializedName("createdat")
	private String createdat;

	@SerializedName("address_line3")
	private String addressLine3;

	@SerializedName("address_line2")
	private String addressLine2;

	@SerializedName("nationality")
	private String nationality;

	@SerializedName("dob")
	private String dob;

	@SerializedName("company_name")
	private String companyName;

	@SerializedName("designation")
	private String designation;

	@SerializedName("state")
	private String state;

	@SerializedName("email")
	private String email;

	@SerializedName("username")
	private String username;

	@SerializedName("status")
	private String status;

	@SerializedName("mobile_no")
	private String mobileNo;

	/**
	 * Each array entry is parsed as KycstatusItem. setKycstatus stores the given list reference
	 * and getKycstatus returns it, so changes made through either affect this record.
	 */
	@SerializedName("kycstatus")
	private List<KycstatusItem> kycstatus;

	/**
	 * This field and the three after it keep the JSON key names as Java names, and their accessors
	 * follow that spelling, for example getPin_code. Code looking for camel-case accessors will
	 * not find them.
	 */
	@SerializedName("pin_code")
	private String pin_code;


	@SerializedName("joined_date")
	private String joined_date;

	@SerializedName("expiry_date")
	private String expiry_date;

	/**
	 * Kept as text, so any arithmetic on the price needs explicit parsing; a JSON number here is
	 * stored as its digits.
	 */
	@SerializedName("amc_price")
	private String amc_price;

	public void setKycstatus(List<KycstatusItem> kycstatus){
		this.kycstatus = kycstatus;
	}

	public List<KycstatusItem> getKycstatus(){
		return kycstatus;
	}


	public void setFirstname(String firstname){
		this.firstname = firstname;
	}

	public String getFirstname(){
		return firstname;
	}

	public void setOccupation(String occupation){
		this.occupation = occupation;
	}

	public String getOccupation(){
		return occupation;
	}

	public void setCity(String city){
		this.city = city;
	}

	public String getCity(){
		return city;
	}

	public void setRoles(List<String> roles){
		this.roles = roles;
	}

	public List<String> getRoles(){
		return roles;
	}

	public void setApplicantCode(String applicantCode){
		this.applicantCode = applicantCode;
	}

	public String getApplicantCode(){
		return applicantCode;
	}

	public void setMembership(String membership){
		this.membership = membership;
	}

	public String getMembership(){
		return membership;
	}

	public void setAvatar(String avatar){
		this.avatar = avatar;
	}

	public String getAvatar(){
		return avatar;
	}

	public void setLoginStatus(boolean loginStatus){
		this.loginStatus = loginStatus;
	}

	public boolean isLoginStatus(){
		return loginStatus;
	}

	public void setUserID(String userID){
		this.userID = userID;
	}

	public String getUserID(){
		return userID;
	}

	public void setLastname(String lastname){
		this.lastname = lastname;
	}

	public String getLastname(){
		return lastname;
	}

	public void setCreatedat(String createdat){
		this.createdat = createdat;
	}

	public String getCreatedat(){
		return createdat;
	}

	public void setAddressLine3(String addressLine3){
		this.addressLine3 = addressLine3;
	}

	public String getAddressLine3(){
		return addressLine3;
	}

	public void setAddressLine2(String addressLine2){
		this.addressLine2 = addressLine2;
	}

	public String getAddressLine2(){
		return addressLine2;
	}

	public void setNationality(String nationality){
		this.nationality = nationality;
	}

	public String getNationality(){
		return nationality;
	}

	public void setAddressLine1(String addressLine1){
		this.addressLine1 = addressLine1;
	}

	public String getAddressLine1(){
		return addressLine1;
	}

	public void setDob(String dob){
		this.dob = dob;
	}

	public String getDob(){
		return dob;
	}

	public void setCompanyName(String companyName){
		this.companyName = companyName;
	}

	public String getCompanyName(){
		return companyName;
	}

	public void setDesignation(String designation){
		this.designation = designation;
	}

	public String getDesignation(){
		return designation;
	}

	public void setState(String state){
		this.state = state;
	}

	public String getState(){
		return state;
	}

	public void setEmail(String email){
		this.email = email;
	}

	public String getEmail(){
		return email;
	}

	public void setUsername(String username){
		this.username = username;
	}

	public String getUsername(){
		return username;
	}

	public String getPin_code() {
		return pin_code;
	}

	public void setPin_code(String pin_code) {
		this.pin_code = pin_code;
	}



	public String getJoined_date() {
		return joined_date;
	}

	public void setJoined_date(String joined_date) {
		this.joined_date = joined_date;
	}

	public String getExpiry_date() {
		return expiry_date;
	}

	public void setExpiry_date(String expiry_date) {
		this.expiry_date = expiry_date;
	}

	public String getAmc_price() {
		return amc_price;
	}

	public void setAmc_price(String amc_price) {
		this.amc_price = amc_price;
	}


	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	/**
	 * Lists most fields under their JSON key names, each value in single quotes, with null printed
	 * as 'null'. kycstatus, pin_code, joined_date, expiry_date and amc_price are not included, so
	 * they never show in this output. roles prints through the list's own toString, such as [a,
	 * b].
	 */
	@Override
 	public String toString(){
		return 
			"UserRecordsItem{" + 
			"firstname = '" + firstname + '\'' + 
			",occupation = '" + occupation + '\'' + 
			",city = '" + city + '\'' + 
			",roles = '" + roles + '\'' + 
			",applicant_code = '" + applicantCode + '\'' + 
			",membership = '" + membership + '\'' + 
			",avatar = '" + avatar + '\'' + 
			",loginStatus = '" + loginStatus + '\'' + 
			",userID = '" + userID + '\'' + 
			",lastname = '" + lastname + '\'' + 
			",createdat = '" + createdat + '\'' + 
			",mobile_no = '" + mobileNo + '\'' +
			",address_line3 = '" + addressLine3 + '\'' + 
			",address_line2 = '" + addressLine2 + '\'' + 
			",nationality = '" + nationality + '\'' + 
			",address_line1 = '" + addressLine1 + '\'' + 
			",dob = '" + dob + '\'' + 
			",company_name = '" + companyName + '\'' + 
			",designation = '" + designation + '\'' + 
			",state = '" + state + '\'' + 
			",email = '" + email + '\'' + 
			",username = '" + username + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
