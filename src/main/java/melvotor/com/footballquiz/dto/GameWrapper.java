/*
 * Envelope holding one Game, so the game nests under a named field.
 */
package melvotor.com.footballquiz.dto;

import melvotor.com.footballquiz.domain.Game;

public class GameWrapper {
    public Game Game;
}
