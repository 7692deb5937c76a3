/*
 * When run, calls refresh on the activity group.
 */
package selnotia.basic;

class SelnotiaGroupRefreshTask implements Runnable {
	final SelnotiaActivityGroup group;
	SelnotiaGroupRefreshTask(SelnotiaActivityGroup group){
		this.group =group;
	}
	public void run() {
		group.refresh();
	}

}
