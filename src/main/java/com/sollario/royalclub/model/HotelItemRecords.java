/*
 * Holds one hotel as Gson reads it from JSON: each field is filled from the key named in its
 * SerializedName, with plain getters and setters. Every field is a String, including the ids, so
 * compare them as text. A missing key leaves its field null.
 */
package com.sollario.royalclub.model;

import com.google.gson.annotations.SerializedName;

/**
 * One hotel of the getHotels list. destination_id tells the lists apart: "1" domestic, "2"
 * international, "3" exchange.
 */
public class HotelItemRecords{

	@SerializedName("id")
	private String id;

	@SerializedName("title")
	private String title;

	@SerializedName("location")
	private String location;

	@SerializedName("image")
	private String image;

	@SerializedName("type")
	private String type;

	@SerializedName("description")
	private String description;

	/**
	 * Both timestamps stay unparsed strings in whatever format the server sends.
	 */
	@SerializedName("created_at")
	private String createdAt;

	@SerializedName("updated_at")
	private String updatedAt;

	/**
	 * Text, not a number, so test it with equals, for example "3".equals(getDestinationId()) for
	 * an exchange hotel. A JSON number here arrives as its digits.
	 */
	@SerializedName("destination_id")
	private String destinationId;

	@SerializedName("destination_name")
	private String destinationName;

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}

	public void setLocation(String location){
		this.location = location;
	}

	public String getLocation(){
		return location;
	}

	public void setImage(String image){
		this.image = image;
	}

	public String getImage(){
		return image;
	}

	public void setType(String type){
		this.type = type;
	}

	public String getType(){
		return type;
	}

	public void setDescription(String description){
		this.description = description;
	}

	public String getDescription(){
		return description;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setDestinationId(String destinationId){
		this.destinationId = destinationId;
	}

	public String getDestinationId(){
		return destinationId;
	}

	public void setDestinationName(String destinationName){
		this.destinationName = destinationName;
	}

	public String getDestinationName(){
		return destinationName;
	}
}
