// Stand-in for the Bukkit API's join event, sent once the player is online.
package org.bukkit.event.player;

public class PlayerJoinEvent {
}
