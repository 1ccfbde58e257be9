package it.neokree.materialnavigationdrawer.elements.listeners;

import it.neokree.materialnavigationdrawer.elements.MaterialAccount;

/**
 * Plain stand-in for the navigation-drawer library's account listener (the real library cannot be
 * had here), written from the app's callers. A tap on the account header calls onAccountOpening.
 */
public interface MaterialAccountListener {
    void onAccountOpening(MaterialAccount account);

    void onChangeAccount(MaterialAccount account);
}
