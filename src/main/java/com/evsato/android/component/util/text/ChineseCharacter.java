/*
 * Holds one char together with a flag saying whether it counts as Chinese; the no-argument
 * constructor leaves them at '\0' and false.
 */
package com.evsato.android.component.util.text;

public class ChineseCharacter{
    private char character;
    private boolean chinese;


    public ChineseCharacter(){

    }

    public ChineseCharacter(char character, boolean isChinese){
        this.character = character;
        this.chinese = isChinese;
    }

    public char getC(){
        return character;
    }

    public void setC(char character){
        this.character = character;
    }

    public boolean isChinese(){
        return chinese;
    }

    public void setIsChinese(boolean isChinese){
        this.chinese = isChinese;
    }
}
