/*
 * A player that takes all its behaviour from AichiPlayer11, passing the id through.
 */
package jp.co.weltalin.mori19931223;

public class AichiPlayer extends AichiPlayer11{


    public AichiPlayer(String id){
        super(id);
    }

}
