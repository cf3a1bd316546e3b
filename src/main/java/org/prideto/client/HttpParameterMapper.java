/*
 * Callback that builds the name-value pairs a RestClient request sends as form parameters.
 */
package org.prideto.client;

import java.util.List;

import org.apache.http.NameValuePair;

public interface HttpParameterMapper {
	public List<NameValuePair> mapParameter();
}
