// Stands in for the SOLROLOR SDK's splash-ad listener; callers use none of its members.
package com.SOLROLOR.core;

public interface SplashAdListener {
}
