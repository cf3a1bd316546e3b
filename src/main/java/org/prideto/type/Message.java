/*
 * A message of the center: its id, the id of the user who wrote it, and its body.
 */
package org.prideto.type;

public class Message {
	private Integer id;
	private Integer userId;
	private String body;

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getUserId() {
		return this.userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getBody() {
		return this.body;
	}

	public void setBody(String body) {
		this.body = body;
	}
}
