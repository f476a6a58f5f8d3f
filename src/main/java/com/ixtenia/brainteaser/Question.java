/*
 * Plain holder for one riddle row, with getters and setters only; the screens read the riddle text
 * through getContent.
 */
package com.ixtenia.brainteaser;

/**
 * One riddle as stored in the brainteaser table. checked is 1 while its answer is shown in a list.
 */
public class Question
{
    /**
     * Kept as a string; QuestionProvider builds ids as decimal strings counting from 1.
     */
    private String id;
    private String question;
    private String answer;
    /**
     * The flags are ints rather than booleans, matching the table's is_favorite and is_checked
     * columns, where 0 means off.
     */
    private int favorite;
    /**
     * RiddleItemClickListener flips this between 0 and 1, and the change touches only this object
     * in memory.
     */
    private int checked;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getQuestion()
    {
        return question;
    }

    public void setQuestion(String question)
    {
        this.question = question;
    }

    /**
     * The riddle text the screens show, which is the text as stored.
     */
    public String getContent()
    {
        return question;
    }

    public String getAnswer()
    {
        return answer;
    }

    public void setAnswer(String answer)
    {
        this.answer = answer;
    }

    public int getFavorite()
    {
        return favorite;
    }

    public void setFavorite(int favorite)
    {
        this.favorite = favorite;
    }

    public int getChecked()
    {
        return checked;
    }

    public void setChecked(int checked)
    {
        this.checked = checked;
    }
}
