/*
 * A Player that can carry a Facebook GraphUser and takes its display name from it.
 */
package de.elneza.feuerkelch.model.player;

import com.facebook.model.GraphUser;

public class FacebookPlayer extends Player {

	private static final long serialVersionUID = -4962346295034411229L;

	public static FacebookPlayer getNewPlayer() {
		FacebookPlayer p = new FacebookPlayer();
		p.setId(idcounter);
		p.setName("Player " + idcounter);
		idcounter++;
		return p;
	}

	GraphUser graphUser;

	public GraphUser getGraphUser() {
		return graphUser;
	}

	public void setGraphUser(GraphUser graphUser) {
		if (graphUser != null) {
			// Keeps only the first space-separated word, so "First Last" becomes "First"; a null
			// user leaves both name and user unchanged.
			this.setName(graphUser.getName().split(" ")[0]);
			this.graphUser = graphUser;
		}
	}
}
