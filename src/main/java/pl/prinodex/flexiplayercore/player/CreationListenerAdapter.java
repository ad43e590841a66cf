/*
 * Passes player-creation results on to a PlayerEntry: on success the new player is stored in the
 * entry before the entry's own listener is called, failures are passed on unchanged, and both are
 * skipped when no listener is set.
 */
package pl.prinodex.flexiplayercore.player;

class CreationListenerAdapter implements GenericPlayer.Factory.CreationListener {
    final PlayerEntry owner;

    CreationListenerAdapter(PlayerEntry owner) {
        this.owner = owner;
    }

    @Override
    public void onPlayerCreated(GenericPlayer newPlayer) {
        owner.player = newPlayer;
        if (owner.creationListener != null) {
            owner.creationListener.onPlayerCreated(newPlayer);
        }
    }

    @Override
    public void onCreationFailed(GenericPlayer.Factory.CreationException error) {
        if (owner.creationListener != null) {
            owner.creationListener.onCreationFailed(error);
        }
    }
}
