package selnotia.lbbs;

import org.json.JSONObject;

/** A post as the latest-posts list gives it: what its view needs to open it. */
public class LbbsPost {
	public String postId;
	public String kind;
	public String userName;
	public String uid;
	public String subject;
	public String simple;
	public long createTime;
	public String distance;
	public String txId;

	public LbbsPost(JSONObject json) {
		postId = json.optString("id");
		kind = json.optString("kind");
		userName = json.optString("name");
		uid = json.optString("uid");
		subject = json.optString("subject");
		simple = json.optString("simple");
		createTime = json.optLong("create_time");
		distance = json.optString("distance");
		txId = json.optString("tx_id");
	}
}
