/*
 * Holds one airport's fields as plain strings, with a getter and a setter for each. Nothing is
 * parsed or checked on the way in.
 */
package com.live.flightradar.pojo;

/**
 * One airport of the bundled airports.json: its IATA code, name and coordinates, kept as the
 * strings the file holds.
 */
public class PojoAirports {

    private String mAirportCode;
    private String mAirportName;
    /**
     * Kept as text, so a coordinate may be empty or use a decimal comma; AirportsTest shows the
     * detail screen's location action handling both.
     */
    private String mAirportLatitude;
    private String mAirportLongitude;

    public String getAirportCode() {
        return mAirportCode;
    }

    public void setAirportCode(String airportCode) {
        mAirportCode = airportCode;
    }

    public String getAirportName() {
        return mAirportName;
    }

    public void setAirportName(String airportName) {
        mAirportName = airportName;
    }

    public String getAirportLatitude() {
        return mAirportLatitude;
    }

    public void setAirportLatitude(String airportLatitude) {
        mAirportLatitude = airportLatitude;
    }

    public String getAirportLongitude() {
        return mAirportLongitude;
    }

    public void setAirportLongitude(String airportLongitude) {
        mAirportLongitude = airportLongitude;
    }
}
