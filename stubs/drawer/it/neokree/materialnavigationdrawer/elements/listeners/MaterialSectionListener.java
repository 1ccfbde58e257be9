package it.neokree.materialnavigationdrawer.elements.listeners;

import it.neokree.materialnavigationdrawer.elements.MaterialSection;

/**
 * Plain stand-in for the navigation-drawer library's section listener (the real library cannot be
 * had here), written from the app's callers. Called when a listener section is chosen.
 */
public interface MaterialSectionListener {
    void onClick(MaterialSection section);
}
