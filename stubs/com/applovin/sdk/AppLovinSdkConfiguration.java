// Stand-in for the AppLovin ad SDK's configuration object (empty).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
