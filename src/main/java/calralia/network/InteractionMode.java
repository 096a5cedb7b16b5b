/*
 * A mouse behaviour that can be swapped in. install receives the network to attach to, and
 * uninstall receives the network to detach from.
 */
package calralia.network;

/**
 * How the mouse works on a network's canvas; TNetwork.setInteractionMode uninstalls the old mode
 * and installs the new one.
 */
public interface InteractionMode {

    public void install(TNetwork network);

    public void uninstall(TNetwork network);
}
