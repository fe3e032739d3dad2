/*
 * Groups the four ad flags: sequence, priority, type and show rate.
 */
package com.example.privatevault.vault_trendingapp;

public class Vault_Model_Flags {
    /**
     * Nothing here sets a default, so a flag that is never set stays null and each reader must
     * check for it before use.
     */
    private Vault_Sequence_Ads ads_sequence=null;
    private Vault_PriorityAds ads_priority=null;
    private VaultTypeAds ads_type=null;
    private Vault_ShowRate show_rate=null;

    public Vault_Sequence_Ads getAds_sequence() {
        return ads_sequence;
    }

    public void setAds_sequence(Vault_Sequence_Ads ads_sequence) {
        this.ads_sequence = ads_sequence;
    }

    public Vault_PriorityAds getAds_priority() {
        return ads_priority;
    }

    public void setAds_priority(Vault_PriorityAds ads_priority) {
        this.ads_priority = ads_priority;
    }

    public VaultTypeAds getAds_type() {
        return ads_type;
    }

    public void setAds_type(VaultTypeAds ads_type) {
        this.ads_type = ads_type;
    }

    public Vault_ShowRate getShow_rate() {
        return show_rate;
    }

    public void setShow_rate(Vault_ShowRate show_rate) {
        this.show_rate = show_rate;
    }
}
