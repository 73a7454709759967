/*
 * Finds the point on a circle at a given angle in degrees, with y growing downward as on screen,
 * so angles turn clockwise from the positive x axis. CalcArcEndPointXY stores the result in posX
 * and posY, which the getters read afterward.
 */
package com.bridarex.widget.circleprogress;

public class XChartCalc
    {
        private float posX = 0;
        private float posY = 0;
        public void CalcArcEndPointXY(float cirX, float cirY, float cirRadius, float cirAngle)
        {        
        	// Each branch turns the angle into an acute one and applies the quadrant's signs.
        	// Example: center (100,100), radius 50, angle 120 uses 60, giving x = 100 - 25 = 75
        	// and y ≈ 100 + 43.3 = 143.3.
        	float arcAngle = (float) (Math.PI * cirAngle / 180.0);
            if (cirAngle < 90)
            {
            	posX = cirX + (float) Math.cos(arcAngle) * cirRadius;
            	posY= cirY + (float) Math.sin(arcAngle) * cirRadius;
            }        
            else if (cirAngle == 90)
            {
            	posX = cirX;
            	posY = cirY + cirRadius;
            }       
            else if (cirAngle > 90 && cirAngle < 180)
            {
                arcAngle = (float) (Math.PI * (180 - cirAngle) / 180.0);
                posX = cirX - (float) Math.cos(arcAngle) * cirRadius;
                posY = cirY + (float) Math.sin(arcAngle) * cirRadius;
            }        
            else if (cirAngle == 180)
            {
                posX = cirX - cirRadius;
                posY = cirY;
            }        
            else if (cirAngle > 180 && cirAngle < 270)
            {
                arcAngle = (float) (Math.PI * (cirAngle - 180) / 180.0);
                posX = cirX -  (float) Math.cos(arcAngle) * cirRadius;
                posY = cirY -  (float) Math.sin(arcAngle) * cirRadius;
            }        
            else if (cirAngle == 270)
            {
                posX =cirX;
                posY =  cirY - cirRadius ;
            }        
            else
            {
                // Covers angles above 270; 360 gives the same point as 0.
                arcAngle = (float) (Math.PI * (360 - cirAngle) / 180.0);
                posX =cirX +(float) Math.cos(arcAngle) * cirRadius;
                posY = cirY-  (float) Math.sin(arcAngle) * cirRadius;
            } 
        }
        
        public float  getPosX(){return posX;};
        public float getPosY(){return posY;};
        
    }
