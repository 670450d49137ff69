package com.sollario.royalclub.model;

/**
 * Reply of saveBooking: the plain envelope.
 */
public class PlaceBookingResponseModel extends ApiResponseModel {
}
