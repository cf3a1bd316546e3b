/*
 * Sends message and course data to a remote service by calling the get, post, put and delete
 * helpers inherited from RestClient, with every URL built on one base address. Each write passes
 * an anonymous HttpParameterMapper whose mapParameter turns a domain object into form name-value
 * pairs. The bracketed names, such as message[body], group the fields under a resource key.
 * createCourse sends one post for the course and then one post per milestone. The methods return
 * nothing, so any handling of the response lives in RestClient.
 */
package org.prideto.client;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.prideto.type.Course;
import org.prideto.type.Message;
import org.prideto.type.Milestone;

public class CenterClient extends RestClient {
	/**
	 * Every request URL starts with this address, and each method appends a resource path and an
	 * .xml suffix.
	 */
	protected static final String CENTER_BASE_URL = "http://center.example/";

	public void getMessages() {
		get(CENTER_BASE_URL + "messages.xml");
	}

	public void getMessage(int id) {
		get(CENTER_BASE_URL + "messages/" + id + "/.xml");
	}

	public void createMessage(final Message newMessage) {
		// The anonymous mapper captures newMessage, so the message's fields are read when
		// mapParameter runs, not when the mapper is built.
		post(CENTER_BASE_URL + "messages.xml", new HttpParameterMapper() {
			@Override
			public List<NameValuePair> mapParameter() {
				List<NameValuePair> result = new ArrayList<NameValuePair>();
				// getUserId() must be non-null because toString is called on it.
				result.add(new BasicNameValuePair("message[user_id]",
						newMessage.getUserId().toString()));
				result.add(new BasicNameValuePair("message[body]", newMessage
						.getBody()));
				return result;
			}
		});
	}

	public void deleteMessage(int id) {
		delete(CENTER_BASE_URL + "messages/" + id + "/.xml");
	}

	public void createCourse(final Course newCourse) {
		post(CENTER_BASE_URL + "courses.xml", new HttpParameterMapper() {
			@Override
			public List<NameValuePair> mapParameter() {
				List<NameValuePair> result = new ArrayList<NameValuePair>();
				result.add(new BasicNameValuePair("course[user_id]", "2"));
				result.add(new BasicNameValuePair("course[name]", newCourse
						.getName()));
				return result;
			}
		});

		// The course post answers the new course's id, which each milestone carries.
		Integer courseId = Integer.valueOf(getResponse().trim());
		// Each milestone is posted separately in array order, so a course with 3 milestones makes
		// 4 posts in all, and an empty array sends only the course post.
		for (int i = 0; i < newCourse.getMilestones().length; i++) {
			final Milestone milestone = newCourse.getMilestones()[i];
			post(CENTER_BASE_URL + "milestones", new HttpParameterMapper() {
				@Override
				public List<NameValuePair> mapParameter() {
					List<NameValuePair> result = new ArrayList<NameValuePair>();
					result.add(new BasicNameValuePair("milestone[course_id]",
							courseId.toString()));
					result.add(new BasicNameValuePair("milestone[latitude]",
							milestone.getLatitude().toString()));
					result.add(new BasicNameValuePair("milestone[longitude]",
							milestone.getLongitude().toString()));
					return result;
				}
			});
		}
	}

	public void updateMessage(final Message updatedMessage) {
		// The message id goes both into the URL path and into the message[id] parameter, so
		// getId() must be non-null.
		put(CENTER_BASE_URL + "messages/" + updatedMessage.getId().toString()
				+ "/.xml", new HttpParameterMapper() {
			@Override
			public List<NameValuePair> mapParameter() {
				List<NameValuePair> result = new ArrayList<NameValuePair>();
				result.add(new BasicNameValuePair("message[id]", updatedMessage
						.getId().toString()));
				result.add(new BasicNameValuePair("message[user_id]",
						updatedMessage.getUserId().toString()));
				result.add(new BasicNameValuePair("message[body]",
						updatedMessage.getBody()));
				// created_at is filled with the device's current time in Date.toString form, not
				// with a value held by the message.
				result.add(new BasicNameValuePair("message[created_at]",
						new Date().toString()));
				return result;
			}
		});
	}
}
