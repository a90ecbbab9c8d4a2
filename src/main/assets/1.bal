# Main layout, read by the runtime stand-in's LoadLayout, one view a line:
# type name parent event left top width height [text=..] [tag=..] [color=#AARRGGBB] [image=file]
Panel pnl1 - - 0 0 260 320 color=#FFC8CDD2
ImageView ivgrau pnl1 - 8 6 20 20 image=led_grau.png
ImageView ivgelb pnl1 - 8 6 20 20 image=led_gelb.png
ImageView ivgruen pnl1 - 8 6 20 20 image=led_gruen.png
Label lbt pnl1 lbt 32 4 110 24
ImageView ivbt pnl1 ivbt 150 2 28 28 image=bt.png
ImageView ivbtoff pnl1 ivbtoff 186 2 28 28 image=btoff.png
ImageView ivmes pnl1 ivmes 222 2 28 28 image=mes.png
Panel pnldisplay pnl1 - 8 34 244 140 color=#FFAAFFAA
Button btnon pnl1 mbut 8 182 78 40 text=ON tag=ON
Button btnprint pnl1 mbut 91 182 78 40 text=PRINT tag=PRINT
Button btnmenu pnl1 mbut 174 182 78 40 text=MENU tag=MENU
Button btnok pnl1 mbut 8 226 78 40 text=OK tag=OK
Button btnplus pnl1 mbut 91 226 78 40 text=+ tag=PLUS
Button btnminus pnl1 mbut 174 226 78 40 text=- tag=MINUS
ImageView iv1 pnl1 iv1 8 274 116 40 image=logo1.png
ImageView iv2 pnl1 - 136 274 116 40 image=logo2.png
Panel pnl2 - - 260 0 220 320 color=#FFFFFFFF
Panel pnlx pnl2 - 0 0 36 320 color=#FFFFFFFF
Panel pnlgraph pnl2 graph 36 0 184 320 color=#FFFFFFFF
Panel pnl3 - - 330 0 150 320 color=#FFE6E6E6
ListView lv1 pnl3 lv1 5 5 140 310
