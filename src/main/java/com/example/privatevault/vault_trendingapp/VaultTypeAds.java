package com.example.privatevault.vault_trendingapp;

/**
 * The ad type flag with a summary text; value is 0 until set. Same fields as Vault_PriorityAds.
 */
public class VaultTypeAds extends Vault_PriorityAds {
}
