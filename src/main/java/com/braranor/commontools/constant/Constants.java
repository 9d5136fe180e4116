package com.braranor.commontools.constant;

public class Constants {

    /**
     * Countries where the GDPR consent sheet is shown: the EU members plus the other EEA
     * countries, the UK and Switzerland (ISO 3166 two-letter codes).
     */
    public static final String[] EUCountry = {
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
            "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "IS", "LI", "NO", "GB", "CH"};
}
