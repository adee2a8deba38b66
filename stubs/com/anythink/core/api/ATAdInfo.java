// Stands in for the ad SDK: the facts about a shown ad (no caller reads any).
package com.anythink.core.api;

public class ATAdInfo {
}
