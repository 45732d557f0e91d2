// Stand-in for the social sharing SDK's request type, which no registry here serves.
package com.umeng.socialize.controller;

public enum RequestType {
	SOCIAL
}
