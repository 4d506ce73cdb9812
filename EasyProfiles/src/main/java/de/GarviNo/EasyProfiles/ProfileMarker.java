package de.GarviNo.EasyProfiles;

/**
 * Marker interface.
 */
public interface ProfileMarker { }
